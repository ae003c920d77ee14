/*
 * Gson target for the accents response, taking the list under the "data" key.
 */
package velbeno.listening.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import velbeno.listening.modules.Settings.model.Accent;

public class AccentsData {

    @SerializedName("data")
    public List<Accent> accentList;
}
