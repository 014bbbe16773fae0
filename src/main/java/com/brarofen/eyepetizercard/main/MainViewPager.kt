/*
 * Overrides the ViewPager scroll check so that, when the child asked about is a ClickViewPager,
 * the answer comes from the right view: the default check while MainActivity's current fragment is
 * an ArFragment, otherwise the root view of a HomeFragment shown inside the MainFragment at
 * adapter position 1.
 */
package com.brarofen.eyepetizercard.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import com.brarofen.eyepetizerar.ArFragment
import com.brarofen.eyepetizercard.MainActivity
import com.brarofen.eyepetizercard.home.HomeFragment
import com.brarofen.eyepetizerlive.audience.ClickViewPager

class MainViewPager(context: Context, attributeSet: AttributeSet?) : ClickViewPager(context, attributeSet) {

	init {
		mCanScroll = false
	}

	override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, i: Int): Boolean {
		if (v is ClickViewPager) {
			// The view's context must be a MainActivity and the item at position 1 a MainFragment,
			// or these casts throw.
			if((v.context as MainActivity).getCurrentFragment() is ArFragment){
				return super.canScroll(v, checkV, dx, x, i)
			}
			val fragment = (v.adapter as FragmentPagerAdapter).getItem(1) as MainFragment
			val currentFragment = fragment.currentFragment
			// Let the home page's own view decide whether it can scroll
			if (currentFragment is HomeFragment) {
				return super.canScroll(currentFragment.view, checkV, dx, x, i)
			}
		}
		return super.canScroll(v, checkV, dx, x, i)
	}

}
