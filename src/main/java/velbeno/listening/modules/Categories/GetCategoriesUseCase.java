/*
 * Loads the available audio tags together with the saved set of included tag ids, and keeps the
 * user's edits to that set until they are saved. getObservable pairs a copy of the stored id set
 * with the tag list from ListeningApi into one AvailableAndSelectedCategories. The selection
 * methods work on the inherited data object by list position, so they need it loaded first.
 * saveTagList writes the edited set back and records the time of saving in a second storage.
 */
package velbeno.listening.modules.Categories;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.HashSet;
import java.util.Set;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Categories.di.AvailableAndSelectedCategories;
import velbeno.listening.modules.Categories.model.AudioTag;
import velbeno.listening.network.ListeningApi;
import velbeno.listening.network.model.CategoriesRequestParams;
import velbeno.listening.network.model.TagsData;

import various.apps.rx_usecases.SerialUseCase;

public class GetCategoriesUseCase extends SerialUseCase<AvailableAndSelectedCategories, Void> {

    ListeningApi listeningApi;

    /**
     * Persisted set of included tag ids; get may return null, which is treated as an empty set.
     */
    private OneObjectStorage<Set<Integer>> includedTagsIdsStorage;
    /**
     * Holds when the selection was last saved, in epoch milliseconds from
     * System.currentTimeMillis.
     */
    private OneObjectStorage<Long> lastFilterUpdateStorage;

    public GetCategoriesUseCase(
            Scheduler targetScheduler,
            Scheduler processScheduler,
            ListeningApi listeningApi,
            OneObjectStorage<Set<Integer>> includedTagsIdsStorage,
            OneObjectStorage<Long> lastFilterUpdateStorage) {
        super(targetScheduler, processScheduler);
        this.listeningApi = listeningApi;
        this.includedTagsIdsStorage = includedTagsIdsStorage;
        this.lastFilterUpdateStorage = lastFilterUpdateStorage;
    }

    public void addTagSelection(int position) {
        // The position indexes the tag list, and an out-of-range position throws from get;
        // selection is keyed by tag id, so adding an id that is already present changes nothing.
        AudioTag at = data.getAudioTagList().get(position);
        data.getIncludedTagsIds().add(at.id);
    }

    public void removeTagSelection(int position) {
        AudioTag at = data.getAudioTagList().get(position);
        data.getIncludedTagsIds().remove(at.id);
    }

    public boolean isTagSelected(int position) {
        AudioTag at = data.getAudioTagList().get(position);
        return data.getIncludedTagsIds().contains(at.id);
    }

    public void clearSelection() {
        data.getIncludedTagsIds().clear();
    }

    @Override
    protected Observable<AvailableAndSelectedCategories> getObservable(Void aVoid) {
        // New params carry their default page and page size.
        CategoriesRequestParams params = new CategoriesRequestParams();

        // combineLatest emits only after both sources have emitted; the set source emits once, so
        // each tag-list emission is paired with that one set.
        return Observable.combineLatest(
                Observable.fromCallable(() -> {
                    Set<Integer> idsSet = includedTagsIdsStorage.get();
                    if (idsSet == null) {
                        idsSet = new HashSet<>();
                    }

                    // A copy: the in-memory storage hands out the saved set itself, and toggles
                    // must not reach it before saveTagList.
                    return new HashSet<>(idsSet);
                }),
                listeningApi.getTags(params.getPage(), params.getPageSize()).map(TagsData::getAudioTags),
                (set, tags) -> new AvailableAndSelectedCategories(tags, set));
    }

    public void saveTagList() {
        includedTagsIdsStorage.put(data.getIncludedTagsIds());

        Long lastUpdateTick = System.currentTimeMillis();
        lastFilterUpdateStorage.put(lastUpdateTick);
    }
}
