// Stand-in for the sahooz country picker (com.sahooz.library), which no registry here serves:
// written from the app's callers.
package com.sahooz.library;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists entries sorted by pinyin under a header for each first letter (A to Z, then "#" for the
 * rest). entityList holds the headers and entries in the order shown.
 */
public abstract class PyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_LETTER = 0;
    private static final int TYPE_ITEM = 1;

    public final ArrayList<PyItem> entityList = new ArrayList<>();

    public PyAdapter(List<? extends PyItem> entities) {
        List<PyItem> sorted = new ArrayList<>(entities);
        Collections.sort(sorted, (a, b) -> {
            String letterA = letterOf(a);
            String letterB = letterOf(b);
            if (!letterA.equals(letterB)) {
                return "#".equals(letterA) ? 1 : "#".equals(letterB) ? -1 : letterA.compareTo(letterB);
            }
            return a.getPinyin().compareTo(b.getPinyin());
        });
        String current = null;
        for (PyItem entity : sorted) {
            String letter = letterOf(entity);
            if (!letter.equals(current)) {
                entityList.add(new LetterEntity(letter));
                current = letter;
            }
            entityList.add(entity);
        }
    }

    private static String letterOf(PyItem entity) {
        String pinyin = entity.getPinyin();
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** A header row; headers are equal when their letters are. */
    public static class LetterEntity implements PyItem {
        public final String letter;

        public LetterEntity(String letter) {
            this.letter = letter;
        }

        @NonNull
        @Override
        public String getPinyin() {
            return letter.toLowerCase();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LetterEntity && letter.equals(((LetterEntity) o).letter);
        }

        @Override
        public int hashCode() {
            return letter.hashCode();
        }
    }

    /** positionInItems counts only the entries, not the headers, before this one. */
    public abstract void bindItem(VH holder, PyItem data, int positionInItems);

    public abstract void bindLetter(VH holder, LetterEntity data, int position);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public abstract VH createLetterViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return entityList.get(position) instanceof LetterEntity ? TYPE_LETTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_LETTER ? createLetterViewHolder(parent, viewType)
                : createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        PyItem entity = entityList.get(position);
        if (entity instanceof LetterEntity) {
            bindLetter(holder, (LetterEntity) entity, position);
            return;
        }
        int positionInItems = 0;
        for (int i = 0; i < position; i++) {
            if (!(entityList.get(i) instanceof LetterEntity)) {
                positionInItems++;
            }
        }
        bindItem(holder, entity, positionInItems);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }
}
