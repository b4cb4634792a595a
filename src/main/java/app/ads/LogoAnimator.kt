/*
 * Loads the logo animation resource and attaches it to the logo view, with LogoAnimationListener
 * hiding the splash views when it ends.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import com.magnetjoy.partytown.MainActivity
import com.magnetjoy.partytown.ad.app.R

internal class LogoAnimator(val activity: MainActivity)
{
    /**
     * myLooper() is null on a thread without a looper, so building this off such a thread throws.
     */
    val handler = Handler(Looper.myLooper()!!)

    init {
        val animation =
            AnimationUtils.loadAnimation(activity, R.anim.logo)
        // With fill enabled and fillBefore set, the view takes the animation's first frame before
        // the animation starts.
        animation.isFillEnabled = true
        animation.fillBefore = true
        animation.setAnimationListener(LogoAnimationListener(this))
        activity.binding.logo.animation = animation
    }
}
