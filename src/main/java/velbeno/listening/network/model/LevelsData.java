/*
 * Gson target for the levels response, taking the list under the "data" key.
 */
package velbeno.listening.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import velbeno.listening.modules.Settings.model.Level;

public class LevelsData {

    @SerializedName("data")
    public List<Level> levelList;
}
