/*
 * Wraps a content adapter and adds at most one footer row after its rows, showing progress, a
 * retry item or nothing; it also acts as the LCE view that receives content, loading and error
 * states. Changes reported by the inner adapter are forwarded with the same positions. Footer
 * items use view types 0 to 99, handed out per footer class on first use, while content types are
 * shifted up by 100. Binding the row a set distance from the end of the content posts a load-more
 * request.
 */
package velbeno.mvp_base.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velbeno.mvp_base.lce.LceView;

public abstract class ChunkedContentAdapterWrapper<
        T,
        VH extends RecyclerView.ViewHolder,
        A extends ChunkedContentAdapter<T, VH>> extends RecyclerView.Adapter implements LceView<List<T>> {
    /**
     * Distance from the end of the content at which binding fires a load-more request. With 30
     * rows and the default of 5, binding position 25 fires it.
     */
    private int visibleThresholdForNextLoad = 5;
    private A contentAdapter;
    private AbstractItem footerItem;
    private OnNeedToLoadMoreListener onNeedToLoadMoreListener;

    /**
     * Maps each footer class to its local type in order of first appearance, so two footer
     * instances of one class share one view type.
     */
    private Map<Class, Integer> abstractItemsTypes = new HashMap<>();
    private int nextAbstractItemType = 0;

    protected AbstractItem footerProgressItem;
    protected AbstractRetryItem footerRetryItem;

    public ChunkedContentAdapterWrapper(A contentAdapter, AbstractRetryItem.OnRetryRequestedListener onRetryRequestedListener) {
        this.contentAdapter = contentAdapter;
        // Forwarding needs no position shift, because content rows hold positions 0 to count minus
        // 1 in this adapter too, and the footer comes after them.
        contentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });

        // Both footers are built inside this constructor, so subclass overrides of the create
        // methods run before the subclass's own field initialisers.
        this.footerProgressItem = createFooterProgressItem();
        this.footerRetryItem = createFooterRetryItem(onRetryRequestedListener);
    }

    protected abstract AbstractItem createFooterProgressItem();
    protected abstract AbstractRetryItem createFooterRetryItem(AbstractRetryItem.OnRetryRequestedListener onRetryRequestedListener);

    // View types below 100 are reserved for footer items
    private boolean isFooterItemWithType(int globalType) {
        return globalType < 100;
    }

    private boolean isFooterItemWithPosition(int position) {
        return position >= contentAdapter.getItemCount();
    }

    private int getGlobalFooterType(int footerType) {
        return footerType;
    }

    public int getFooterType(int globalType) {
        return globalType;
    }

    private int getGlobalContentType(int contentType) {
        // The sum is checked as a long so it cannot wrap. Example: content type 5 becomes global
        // type 105, and getContentType maps it back to 5.
        if (contentType + 100L > Integer.MAX_VALUE) {
            throw new RuntimeException("Out of available types. There are only 100 types reserved for footer.");
        }
        return contentType + 100;
    }

    public int getContentType(int globalType) {
        return globalType - 100;
    }

    private int getContentLocalPosition(int globalPosition) {
        return globalPosition;
    }

    @Override
    public int getItemCount() {
        return contentAdapter.getItemCount() + (footerItem != null ? 1 : 0);
    }

    public void setOnNeedToLoadMoreListener(OnNeedToLoadMoreListener onNeedToLoadMoreListener) {
        this.onNeedToLoadMoreListener = onNeedToLoadMoreListener;
    }

    public void setVisibleThresholdForNextLoad(int visibleThresholdForNextLoad) {
        this.visibleThresholdForNextLoad = visibleThresholdForNextLoad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isFooterItemWithType(viewType)) {
            if (footerItem == null) {
                throw new IllegalStateException("Tried to create view holder for footer that doesn't exist.");
            } else {
                // getFooterType returns the type unchanged, so the footer sees the same local
                // number stored in abstractItemsTypes.
                return footerItem.onCreateViewHolder(parent, getFooterType(viewType));
            }
        } else {
            return contentAdapter.onCreateViewHolder(parent, getContentType(viewType));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterItemWithPosition(position)) {
            if (footerItem == null) {
                throw new IllegalStateException("Tried to get type for footer that doesn't exist.");
            } else {
                Class<? extends AbstractItem> footerItemType = this.footerItem.getClass();
                if (abstractItemsTypes.containsKey(footerItemType)) {
                    return getGlobalFooterType(abstractItemsTypes.get(footerItemType));
                } else {
                    // Once 100 distinct footer classes have been seen, no type below 100 is left.
                    if (nextAbstractItemType == 100) {
                        throw new RuntimeException("Out of available types. There are only 100 types reserved for footer.");
                    } else {
                        abstractItemsTypes.put(footerItemType, nextAbstractItemType);
                        return getGlobalFooterType(nextAbstractItemType++);
                    }
                }
            }
        } else {
            // Example: content type 0 at position 3 becomes 100, which lies outside the footer
            // range.
            return getGlobalContentType(contentAdapter.getItemViewType(getContentLocalPosition(position)));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isFooterItemWithPosition(position)) {
            if (footerItem != null) {
                // The footer is always bound at local position 0, here with an empty payload list.
                footerItem.onBindViewHolder(viewHolder, 0, new ArrayList<>());
            }
        } else {
            // Positions below the content count get types of 100 or more, and holders for those
            // types are created by contentAdapter, so this cast matches.
            contentAdapter.onBindViewHolder((VH) viewHolder, getContentLocalPosition(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The equality fires only when that one row is bound; if the content has fewer rows than
        // the threshold, the position is negative and it never fires. Posting to the item view
        // runs the listener after the current layout pass rather than during binding.
        if (onNeedToLoadMoreListener != null
                && position == contentAdapter.getItemCount() - visibleThresholdForNextLoad) {
            holder.itemView.post(() -> {
                onNeedToLoadMoreListener.onNeedToLoadMore();
            });
        }

        if (isFooterItemWithPosition(position)) {
            if (footerItem != null) {
                footerItem.onBindViewHolder(holder, 0, payloads);
            }
        }
        // super delegates to the two-argument onBindViewHolder, which binds the content rows.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The footer sits directly after the last content row.
     */
    private int getFooterItemPosition() {
        return contentAdapter.getItemCount();
    }

    /**
     * Showing a footer where there was none notifies an insert at the content count. Setting the
     * same footer again, or another one in its place, notifies a change. Setting null twice does
     * nothing.
     */
    public void setFooterItem(AbstractItem footerItem) {
        if (this.footerItem != footerItem) {
            boolean hadFooterItem = this.footerItem != null;
            this.footerItem = footerItem;
            if (hadFooterItem && footerItem != null) {
                notifyItemChanged(getFooterItemPosition());
            } else if (hadFooterItem) {
                // The removal is notified at the content count, where the footer was; content rows
                // are untouched.
                notifyItemRemoved(getFooterItemPosition());
            } else {
                notifyItemInserted(getFooterItemPosition());
            }
        } else {
            if (footerItem != null) {
                notifyItemChanged(getFooterItemPosition());
            }
        }
    }

    public void removeFooterItem() {
        setFooterItem(null);
    }

    @Override
    public void showContent(List<T> content) {
        int shownCount = contentAdapter.getItemCount();
        // Example: with 20 rows shown and a list of 30, addToEnd is called; a list of the same
        // size or smaller goes through replace. The list is expected to hold every row, as an
        // accumulated list does.
        if (shownCount < content.size()) {
            contentAdapter.addToEnd(content);
        } else {
            contentAdapter.replace(content);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            setFooterItem(footerProgressItem);
        } else {
            removeFooterItem();
        }
    }

    @Override
    public void showError(Throwable error) {
        // The error is handed over before the item is shown, so its bind can use it.
        footerRetryItem.setError(error);
        setFooterItem(footerRetryItem);
    }

    public interface OnNeedToLoadMoreListener {
        void onNeedToLoadMore();
    }
}
