package com.brarofen.nirvana.framework.ui;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a whole item view made of child presenters, each registered under the id of the
 * view it binds. Id 0 stands for the item view itself. Children are bound and unbound in the order
 * they were added.
 */
public class GroupPresenter extends ViewPresenter {
  private final List<ViewPresenter> presenters = new ArrayList<>();
  private final SparseArray<List<ViewPresenter>> presentersById = new SparseArray<>();

  public GroupPresenter(View view, Object pageContext) {
    super(view, pageContext);
  }

  /**
   * Registers a child for the view with the given id. With replace set, the children already
   * registered under that id are dropped first, and a null presenter then only removes them. An id
   * that the item view does not contain registers nothing, so optional parts of a layout simply
   * stay unbound.
   */
  public void add(int id, ViewPresenter presenter, boolean replace) {
    if (replace) {
      List<ViewPresenter> old = presentersById.get(id);
      if (old != null) {
        presenters.removeAll(old);
        presentersById.remove(id);
      }
    }
    if (presenter == null) {
      return;
    }
    View target = id == 0 ? view() : (view() == null ? null : view().findViewById(id));
    if (target == null) {
      return;
    }
    presenter.attach(target, pageContext());
    List<ViewPresenter> list = presentersById.get(id);
    if (list == null) {
      list = new ArrayList<>();
      presentersById.put(id, list);
    }
    list.add(presenter);
    presenters.add(presenter);
  }

  /**
   * Same as add.
   */
  public void addPresenter(int id, ViewPresenter presenter, boolean replace) {
    add(id, presenter, replace);
  }

  /**
   * Same as add.
   */
  public void addChild(int id, ViewPresenter presenter, boolean replace) {
    add(id, presenter, replace);
  }

  /**
   * Same as add.
   */
  public void bind(int id, ViewPresenter presenter, boolean replace) {
    add(id, presenter, replace);
  }

  /**
   * Binds every child to the same model.
   */
  @Override
  public void bind(Object model) {
    setModel(model);
    for (ViewPresenter presenter : presenters) {
      presenter.present(model);
    }
  }

  /**
   * Same as bind.
   */
  public void bindModel(Object model) {
    bind(model);
  }

  /**
   * Same as bind.
   */
  public void performBind(Object model) {
    bind(model);
  }

  /**
   * Same as bind.
   */
  public void setData(Object model) {
    bind(model);
  }

  @Override
  public void unbind() {
    for (ViewPresenter presenter : presenters) {
      presenter.unbind();
    }
    super.unbind();
  }

  /**
   * Same as unbind.
   */
  public void unbindModel() {
    unbind();
  }

  /**
   * Same as unbind.
   */
  public void performUnbind() {
    unbind();
  }
}
