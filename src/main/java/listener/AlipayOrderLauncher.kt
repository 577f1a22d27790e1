package listener

import android.view.View

/** 页面里一组视图共用的点击监听，子类按视图分支处理 */
abstract class AlipayOrderLauncher : View.OnClickListener
