package velbeno.listening.network.model;

/**
 * Request params for getting list data from api
 *
 * TODO: use this class everywhere
 */
public class CategoriesRequestParams {
    private int page;
    private int pageSize;

    /**
     * Defaults request page 1 with 15 items per page.
     */
    public CategoriesRequestParams() {
        page = 1;
        pageSize = 15;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
