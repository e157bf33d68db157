package cn.alrono.health.ui.activity

import android.os.Bundle
import cn.alrono.health.R
import cn.alrono.health.app.BaseActivity
import kotlinx.android.synthetic.main.activity_splash.*
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSystemUI()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // After 1000 ms the main screen opens and the splash finishes, so Back does not return
        // here; if the user has already left the splash, nothing opens.
        parentView.postDelayed({
            if (isFinishing) return@postDelayed
            startActivity<MainActivity>()
            finish()
        }, 1000)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_splash
    }
}
