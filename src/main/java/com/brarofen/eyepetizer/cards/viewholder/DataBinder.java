/*
 * Contract for binding one data item of type D to a view.
 */
package com.brarofen.eyepetizer.cards.viewholder;

public interface DataBinder<D> {
    void onBind(D data);
}
