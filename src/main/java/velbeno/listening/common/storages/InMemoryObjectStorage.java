/*
 * Holds one value in a field for the life of this instance; nothing is persisted, and delete only
 * clears the reference.
 */
package velbeno.listening.common.storages;

public class InMemoryObjectStorage<T> implements OneObjectStorage<T> {
    private T data;

    @Override
    public void put(T data) {
        this.data = data;
    }

    @Override
    public T get() {
        return data;
    }

    @Override
    public void delete() {
        data = null;
    }
}
