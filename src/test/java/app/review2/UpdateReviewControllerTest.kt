package app.review2

import ai.taldatec.app.data.cache.store.ReviewStore
import ai.taldatec.app.features.review.data.ReviewDecision
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.review.ReviewHost
import app.review3.ReviewLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import review.ReviewConfig
import review.ReviewPolicyManager

@RunWith(RobolectricTestRunner::class)
class UpdateReviewControllerTest {

    private val store = ReviewStore(RuntimeEnvironment.getApplication())

    private fun controller(): UpdateReviewController {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        return UpdateReviewController(
            activity, ReviewConfig(), { ReviewLauncher(it) }, { ReviewHost(it) }, ReviewPolicyManager(store), store
        )
    }

    @Test
    fun aNewUserIsNotAskedForAReview() {
        store.appOpenCount = 1
        store.firstOpenAt = System.currentTimeMillis()
        val controller = controller()

        controller.maybePrompt()

        assertEquals(ReviewDecision.WAIT_NOT_ENOUGH_USAGE, controller.decision())
        assertFalse(controller.reviewRequested)
        assertEquals(0, store.promptsThisYear)
    }

    @Test
    fun aReviewIsAskedForOnceAVersionAfterEnoughUse() {
        store.appOpenCount = 5
        store.firstOpenAt = System.currentTimeMillis() - 10 * 24 * 3600_000L
        val controller = controller()

        controller.maybePrompt()
        shadowOf(Looper.getMainLooper()).idle()

        // The prompt is recorded; without the Play Store, Play's stand-in runs the review flow, which shows nothing.
        assertTrue(controller.reviewRequested)
        assertEquals(1, store.promptsThisYear)
        assertEquals(ReviewDecision.WAIT_VERSION_ALREADY_PROMPTED, controller.decision())

        // Once the app is updated, the version no longer holds it back, only the cooldown since the prompt.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 22
        assertEquals(ReviewDecision.WAIT_COOLDOWN_ACTIVE, controller().decision())
    }
}
