/*
 * Hosts the AR share screen. launch puts the URL into the extras under "url". onCreate picks a
 * fragment for that URL and finishes at once when the URL is missing or empty.
 */
package com.brarofen.eyepetizerar.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.ui.activity.BaseActivity

class ArShareActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context, url: String) {
            val intent = Intent(context, ArShareActivity::class.java)
            intent.putExtras(
                Bundle().apply {
                    putString("url", url)
                }
            )
            context.startActivity(intent)
        }
    }

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_share)

        ImmersionBar.with(this).init()

        url = intent.extras?.getString("url", "")
        // Leaves the screen without adding any fragment when there is nothing to share.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        // A URL ending in ".mp4" selects ArSharePosterFragment. Any other URL gets the image
        // poster fragment.
        val fragment = (if (url!!.endsWith(".mp4")) ArSharePosterFragment() else ArPosterShareFragment()).apply {
            // Passes the launch extras straight through, so the fragment reads the same "url" key.
            arguments = intent.extras
        }
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, fragment)
            commit()
        }
    }
}
