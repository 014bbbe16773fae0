/*
 * Base screen for picking a place from an alphabetically grouped list with a letter side bar. A
 * subclass fills countries in loadData, supplies pinned items for the top, and receives the chosen
 * item through onCountrySelected. onCreate calls loadData before building the adapter, because the
 * adapter is given that list. The adapter's entityList holds both items and letter headers, and
 * the side bar scrolls to a header's position in it.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sahooz.library.Country;
import com.sahooz.library.LetterHolder;
import com.sahooz.library.PyAdapter;
import com.sahooz.library.PyItem;
import com.sahooz.library.SideBar;
import com.sahooz.library.bean.Province;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public abstract class CountryAbstactActivity extends BaseActivity {

  class CountryAdapter extends PyAdapter<RecyclerView.ViewHolder> {

    public CountryAdapter(List<? extends PyItem> datas) {
      super(datas);
      // Pinned items go at index 0 of entityList, ahead of every letter group. When
      // isEmptyCollection reports them empty, the list stays as PyAdapter built it.
      List<PyItem> countries = getPinnedCountries();
      if (!ManagerUtils.isEmptyCollection(countries)) {
        entityList.addAll(0, countries);
        notifyDataSetChanged();
      }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PyItem data, int positionInItems) {
      ItemViewHolder itemHolder = (ItemViewHolder) holder;
      String name = "";
      if (data instanceof Country) {
        name = ((Country) data).name;
      } else if (data instanceof Province) {
        name = ((Province) data).getName();
      } else if (data instanceof Province.CityBean) {
        name = ((Province.CityBean) data).getName();
      }
      itemHolder.nameView.setText(name);

      String finalName = name;
      holder.itemView.setOnClickListener(v -> {
        // The index is looked up in the activity's countries field, not in entityList. An item
        // absent from that list gives -1, and its click does nothing.
        int index = countries.indexOf(data);
        if (index != -1) {
          // A Country also reports countryName and cityName. Other types pass only the name and
          // two nulls.
          if (data instanceof Country) {
            Country country = (Country) data;
            onCountrySelected(index, country.name, country.countryName, country.cityName);
          } else {
            onCountrySelected(index, finalName, null, null);
          }
        }
      });
    }

    @Override
    public void bindLetter(RecyclerView.ViewHolder holder, LetterEntity data, int position) {
      LetterHolder letterHolder = (LetterHolder) holder;
      // Headers show their letter in upper case.
      letterHolder.letterView.setText(data.letter.toUpperCase());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      return new ItemViewHolder(getLayoutInflater().inflate(2131624383, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createLetterViewHolder(ViewGroup parent, int viewType) {
      return new LetterHolder(getLayoutInflater().inflate(2131624388, parent, false));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
      public TextView nameView;

      public ItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(2131429642);
      }
    }
  }

  protected abstract void loadData();

  protected abstract List<PyItem> getPinnedCountries();

  protected abstract void onCountrySelected(int index, String cityName, String districtName, String streetName);

  @BindView(2131429453)
  ToolbarView toolbar;
  @BindView(2131429087)
  RecyclerView rvPick;
  protected ArrayList<PyItem> countries = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624040);
    ButterKnife.bind(this);
    toolbar.setCenterText("选择所在地");
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CountryAbstactActivity.this.finish();
      }
    });
    SideBar mSideBar = findViewById(2131429233);
    TextView mWord = findViewById(2131429627);
    // This must run before the adapter is built, since the adapter receives countries at
    // construction.
    loadData();
    CountryAdapter adapter = new CountryAdapter(countries);
    rvPick.setAdapter(adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvPick.setLayoutManager(layoutManager);
    rvPick.setAdapter(adapter);
    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131100065)));
    rvPick.addItemDecoration(itemDecoration);
    // Appends "#" as the last side bar letter, then redraws so it appears.
    mSideBar.letters.add(mSideBar.letters.size(), "#");
    mSideBar.invalidate();
    mSideBar.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
      @Override
      public void onReset() {
        mWord.setVisibility(View.GONE);
      }

      @Override
      public void onLetterChange(String c) {
        mWord.setVisibility(View.VISIBLE);
        mWord.setText(c);
        //该字母首次出现的位置
        PyAdapter.LetterEntity entity = new PyAdapter.LetterEntity(c);
        // indexOf finds a header only if LetterEntity equality matches a fresh entity for the same
        // letter. A result of -1 leaves the list where it is.
        int position = adapter.entityList.indexOf(entity);
        if (position != -1) {
          layoutManager.scrollToPositionWithOffset(position, 0);
        }
      }
    });
  }
}
