package core;

/**
 * A page of a paged list response that knows the URL of the page after it.
 */
public interface PagedModel {

    /**
     * URL of the next page; null or empty on the last page. {@code params} are extra request
     * parameters an implementation may add to it.
     */
    String getNextPageUrl(String... params);
}
