package ai.taldatec.app

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android does (README): Robolectric creates the Application that the manifest
 * names, then this starts the activity of the manifest's MAIN/LAUNCHER filter and follows each
 * activity it starts, running the main looper until the app settles. It prints the visible texts
 * of the screen it reached and saves a PNG of it as target/app-screen.png. Kept out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {

    @Test
    fun run() {
        val screen = startApp()
        println("Screen: " + screen.javaClass.name)
        visibleTexts(screen.window.decorView).forEach { println("  " + it) }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/app-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/app-screen.png")
    }

    companion object {
        /** Starts the launcher activity and returns the activity the app settles on. */
        fun startApp(settleMillis: Long = 10_000): Activity {
            val app = RuntimeEnvironment.getApplication()
            // A device always has an ANDROID_ID, which the app's requests send; Robolectric's has none.
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
            // Android creates the manifest's content providers when the process starts (Facebook's SDK starts in
            // its own); Robolectric leaves them until they are queried.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
            var current: Activity = start(Intent(launcher).setClassName(info.packageName, info.name))
            val end = System.currentTimeMillis() + settleMillis
            var quietSince = System.currentTimeMillis()
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                if (next != null) {
                    current = start(next)
                    quietSince = System.currentTimeMillis()
                } else if (!current.isFinishing && System.currentTimeMillis() - quietSince > 1500) {
                    break
                } else {
                    Thread.sleep(20)
                }
            }
            return current
        }

        private fun start(intent: Intent): Activity {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(type, intent).setup().get()
        }

        /** The texts of the shown TextViews (buttons included), in layout order. */
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
