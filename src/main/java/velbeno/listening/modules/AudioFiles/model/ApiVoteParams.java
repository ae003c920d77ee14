/*
 * Holds a single type string, fixed when constructed.
 */
package velbeno.listening.modules.AudioFiles.model;

public class ApiVoteParams {

    public final String type;

    public ApiVoteParams(final String type) {
        this.type = type;
    }
}
