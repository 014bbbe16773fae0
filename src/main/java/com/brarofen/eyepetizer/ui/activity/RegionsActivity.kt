/*
 * Shows a searchable, sectioned list of regions loaded from the regions API and returns the tapped
 * region to the caller as the activity result. The response is flattened into one list in which
 * each group becomes a header entry that carries only a key, followed by item entries that carry a
 * name and value and an empty key. That list feeds both the adapter and the side index bar. Typing
 * filters it by name, and tapping the index scrolls to a header. RegionsScrollListener reads
 * layoutManager, adapter and indexView while scrolling, so onCreate must assign them before any
 * scroll can happen.
 */
package com.brarofen.eyepetizer.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.brarofen.base.utils.KeyboardUtils
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.api.ApiManager
import com.brarofen.eyepetizer.bean.RegionSection
import com.brarofen.eyepetizer.bean.RegionsList
import com.brarofen.eyepetizer.cards.net.FastSubscriber
import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizer.ui.adapter.RegionAdapter
import com.brarofen.eyepetizer.ui.view.ToolbarView
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager
import com.brarofen.eyepetizer.widget.SearchEditText
import com.brarofen.eyepetizercard.holders.SlideIndexView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegionsActivity : BaseActivity() {
    private lateinit var toolBar: ToolbarView
    lateinit var indexView: SlideIndexView
    private lateinit var recyclerView: RecyclerView
    private lateinit var cancelTv: TextView
    private lateinit var searchEt: SearchEditText
    /**
     * Public and nullable because RegionsScrollListener reads it; it stays null until onCreate
     * assigns it.
     */
    var layoutManager: LinearLayoutManager? = null
    lateinit var adapter: RegionAdapter
    /**
     * Full flattened list, kept as the source for filtering and for restoring after a clear, while
     * the adapter may be showing a filtered copy.
     */
    private val sections = ArrayList<RegionSection>()
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regions)

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.init()

        toolBar = findViewById(R.id.tool_bar)
        indexView = findViewById(R.id.indexView)
        recyclerView = findViewById(R.id.recyclerView)
        cancelTv = findViewById(R.id.cancel_tv)
        searchEt = findViewById(R.id.search_et)

        cancelTv.setOnClickListener { onClearClick(it) }
        // The cancel button is shown only while the search field has focus.
        searchEt.setFocusChangeListener {
            cancelTv.visibility = if (it) View.VISIBLE else View.GONE
        }
        // A non-empty query hides the index bar because filtered results never contain headers, so
        // there would be nothing to jump to.
        searchEt.setTextChangeListener {
            recyclerView.setBackgroundColor(
                when (it.length) {
                    0 -> Color.parseColor("#f7f9f7")
                    else -> Color.parseColor("#ffffff")
                }
            )
            findViewById<View>(R.id.line).visibility = when (it.length) {
                0 -> View.GONE
                else -> View.VISIBLE
            }
            indexView.visibility = when (it.length) {
                0 -> View.VISIBLE
                else -> View.GONE
            }
            filterSections(it.toString())
        }

        toolBar.setRightType(ToolbarView.RightIconType.EMPTY)
        toolBar.setCenterText("选择国家或地区")
        TypefaceManager(this).setTypeface(toolBar.centerTextView, TypefaceManager.FontType.HS_NORMAL)
        toolBar.centerTextView.textSize = 15f
        toolBar.setLeftIconType(ToolbarView.LeftIconType.BACK)
        toolBar.setLeftOnClickListener({ onBackClick(it) })

        layoutManager = LinearLayoutManager(this)
        adapter = RegionAdapter()
        adapter.setOnItemClickListener { baseAdapter, view, position -> onItemClick(baseAdapter, view, position) }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.addOnScrollListener(RegionsScrollListener(this))

        indexView.setCheckedBg(R.drawable.holder_slide_key_bg)
        indexView.setOnItemClicker { position, keychar -> scrollToKey(position, keychar) }
        // The request runs on the io scheduler and results arrive on the main thread; onError is
        // empty, so a failed request leaves the list empty.
        ApiManager.getRegionsApi().getRegionList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : FastSubscriber<RegionsList>() {
                override fun onSuccess(data: NetResult<RegionsList>) {
                    // Cleared first so a repeated delivery does not append duplicates.
                    sections.clear()
                    data.result.apply {
                        itemList.forEach {
                            sections.add(RegionSection(it.key, "", "", true))
                            it.items.forEach { item ->
                                sections.add(
                                    RegionSection(
                                        "",
                                        item.name,
                                        item.value,
                                        false
                                    )
                                )
                            }
                        }
                    }
                    // Preselects the first header's key, and indexing [0] throws if the response
                    // has no groups.
                    adapter.setSelectedKey(sections.map { it.key }.filter { it.isNotEmpty() }[0])
                    indexView.setData(ArrayList(sections.map { it.key }.filter { it.isNotEmpty() }))
                    adapter.setList(sections)
                }

                override fun onError(errCode: Int, errMsg: String?) {
                }
            })
    }

    /**
     * Case-sensitive substring match on name. Headers have an empty name, so an empty query keeps
     * every entry, while a query such as "a" drops all headers and keeps only matching items.
     */
    private fun filterSections(s: String) {
        val collect = sections.filterTo(mutableListOf()) {
            it.name.contains(s)
        }
        adapter.setList(collect)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Resets the adapter to the full list, including headers.
     */
    private fun onClearClick(view: View) {
        searchEt.setText("")
        searchEt.clearFocus()
        KeyboardUtils.hideSoftInput(searchEt)
        adapter.setList(sections)
    }

    private fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only header rows have a non-empty key, so taps on headers are ignored and only item rows
        // return a result.
        if ((adapter.data[position] as RegionSection).key.isNotEmpty()) return
        val intent = Intent()
        intent.putExtra("name", (adapter.data[position] as RegionSection).name)
        intent.putExtra("value", (adapter.data[position] as RegionSection).value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The position argument is unused. The search runs over the adapter's current data, so while a
     * filter is active no header is found and nothing scrolls. An offset of 0 places the header at
     * the top.
     */
    private fun scrollToKey(position: Int, keychar: String) {
        adapter.setSelectedKey(keychar)
        val index = adapter.data.indexOfFirst { (it as RegionSection).key == keychar }
        if (index >= 0) {
            layoutManager?.scrollToPositionWithOffset(index, 0)
        }
    }
}
