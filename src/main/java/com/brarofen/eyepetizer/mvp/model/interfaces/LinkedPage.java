package com.brarofen.eyepetizer.mvp.model.interfaces;

/**
 * One page of a paged response; an empty next page url means the list has ended. Pages ignore the
 * arguments and return the url the server sent.
 */
public interface LinkedPage {
  String getNextPageUrl(String... args);
}
