/*
 * Shows a one-to-one chat: reads the ImBean from the intent, puts the peer's nickname in the title
 * bar and hosts MessageFragment with the same bean.
 */
package com.garrovia.chat.im.view

import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.ImBean
import com.garrovia.chat.common.widget.BaseTitleBar
import com.weltario.zuiai.R
import router.ArouterNavigator

/**
 * The one-to-one chat screen: the peer's name over MessageFragment, which gets the ImBean passed
 * in INFO_KEY.
 */
@Route(path = "/im/p2p")
class P2PMessageActivity : BaseActivity<ViewBinding>() {

    override fun inflateBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_p2p_message, null)
        // ViewBinding has the single method getRoot, so this lambda wraps the inflated view.
        return ViewBinding { root }
    }

    override fun initView() {
        val bean = intent.getParcelableExtra<ImBean>(ArouterNavigator.INFO_KEY)
        findViewById<BaseTitleBar>(R.id.titleBar).apply {
            setTitle(bean?.getNickName())
            setIvBackClick { finish() }
        }
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only while the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.flContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, MessageFragment().apply { arguments = bundleOf(ArouterNavigator.INFO_KEY to bean) })
                .commitNow()
        }
    }
}
