package com.brarofen.eyepetizercard.base;

/**
 * A holder or item view that shows one piece of data.
 */
public interface DataBinder<D> {

  void bind(D data);
}
