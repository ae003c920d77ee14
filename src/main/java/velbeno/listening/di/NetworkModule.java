package velbeno.listening.di;

import velbeno.listening.common.ServiceGenerator;
import velbeno.listening.network.ListeningApi;

public class NetworkModule {

    /**
     * Creates a new API client on each call, with a fixed base URL. The component keeps the first
     * client and shares it.
     */
    ListeningApi getListeningApi(){
        return ServiceGenerator.createService(ListeningApi.class,
                "https://api.audio-service.example/");
    }
}
