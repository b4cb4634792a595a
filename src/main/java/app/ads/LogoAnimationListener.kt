/*
 * When the logo animation ends, hides the splash background and content views from the activity's
 * binding; start and repeat events are ignored.
 */
package app.ads

import android.view.View
import android.view.animation.Animation

internal class LogoAnimationListener(private val animator: LogoAnimator) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        animator.activity.binding.splashBackground.setVisibility(View.GONE)
        animator.activity.binding.splashContent
            .setVisibility(View.GONE)
        // Asks for a redraw of the content view after its visibility changes.
        animator.activity.binding.splashContent.invalidate()
    }

    override fun onAnimationRepeat(animation: Animation) {}

}
