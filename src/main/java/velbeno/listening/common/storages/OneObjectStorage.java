/*
 * Contract for a slot that holds one value, which can be written, read and cleared.
 */
package velbeno.listening.common.storages;

public interface OneObjectStorage<T> {
    void put(T data);
    T get();
    void delete();
}
