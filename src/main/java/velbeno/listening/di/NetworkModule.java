package velbeno.listening.di;

import velbeno.listening.common.ServiceGenerator;
import velbeno.listening.network.ListeningApi;

public class NetworkModule {

    /**
     * Creates a new API client on each call. The base URL is the system property
     * listening.api.url when it is set, else the service's own. The component keeps the first
     * client and shares it.
     */
    ListeningApi getListeningApi(){
        return ServiceGenerator.createService(ListeningApi.class,
                System.getProperty("listening.api.url", "https://api.audio-service.example/"));
    }
}
