/*
 * Supplies the dependency graph with a GetCategoriesUseCase, a CategoriesPresenter built on top of
 * that use case, and a storage for included tag ids. The ListeningApi and the Long storage for the
 * last filter update come in as parameters and are not provided by this module.
 */
package velbeno.listening.modules.Categories.di;

import dagger.Module;
import dagger.Provides;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

import velbeno.listening.common.storages.InMemoryObjectStorage;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Categories.CategoriesPresenter;
import velbeno.listening.modules.Categories.GetCategoriesUseCase;
import velbeno.listening.network.ListeningApi;

@Module
public class CategoriesModule {

    @Provides
    GetCategoriesUseCase getCategoriesUseCase(
            ListeningApi listeningApi,
            OneObjectStorage<Set<Integer>> includedTagsIdsStorage,
            OneObjectStorage<Long> lastFilterUpdateStorage) {

        // The two schedulers are positional arguments, main thread first and io second, so
        // swapping them swaps the threads the use case gives to each role.
        return new GetCategoriesUseCase(
                AndroidSchedulers.mainThread(),
                Schedulers.io(),
                
                listeningApi,
                includedTagsIdsStorage,
                lastFilterUpdateStorage
        );
    }

    @Provides
    CategoriesPresenter getCategoriesPresenter(GetCategoriesUseCase getCategoriesUseCase) {
        return new CategoriesPresenter(getCategoriesUseCase);
    }

    /**
     * The method has no scope annotation, so Dagger calls it on every request for this type and
     * each injection site gets its own new storage instance.
     */
    @Provides
    OneObjectStorage<Set<Integer>> provideIncludedTagsIdsStorage() {
        return new InMemoryObjectStorage<>();
    }
}
