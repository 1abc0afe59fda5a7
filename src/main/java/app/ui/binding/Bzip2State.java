/*
 * Fields are untyped Object so that both constructors can fill them: the int constructor allocates
 * zero-filled arrays sized for bzip2 block decoding, while the view constructor puts form widgets
 * into the same slots. A reader must cast each field to the type its constructor stored, so code
 * using an instance has to know which constructor built it.
 */
package app.ui.binding;

import ai.taldatec.app.libs.design.ProgressButton;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/** Holds bzip2 decoding tables; the second constructor stores a form's views in the same fields instead. */
public final class Bzip2State {
   public final Object usedFlags;
   public final Object byteMap;
   public final Object selectors;
   public final Object selectorsMtf;
   public final Object counts;
   public final Object limits;
   public final Object bases;
   public final Object perms;
   public final Object minLengths;
   public final Object cumulativeCounts;
   public final Object symbols;
   public final Object codeLengths;
   public final Object positions;
   public final Object block;
   /**
    * The only field the int constructor never assigns, so it stays null there; the view
    * constructor sets it to the toolbar argument.
    */
   public Object toolbar;

   /**
    * Every array starts zero-filled (false, 0 or the zero char), and each table gets its own array
    * instance.
    */
   public Bzip2State(int blockSize100k) {
      usedFlags = new boolean[256];
      byteMap = new byte[256];
      this.selectors = new byte[18002];
      selectorsMtf = new byte[18002];
      counts = new int[256];
      limits = new int[6][258];
      bases = new int[6][258];
      perms = new int[6][258];
      this.minLengths = new int[6];
      cumulativeCounts = new int[257];
      symbols = new char[256];
      codeLengths = new char[6][258];
      positions = new byte[6];
      // The buffer holds blockSize100k times 100000 bytes, so 9 gives 900000 bytes and 0 an empty
      // buffer; a negative argument makes the allocation throw NegativeArraySizeException.
      this.block = new byte[blockSize100k * 100000];
   }

   /**
    * Each text input and the layout that wraps it land in two unrelated fields (firstInput in
    * usedFlags, firstLayout in limits, and so on), and the CoordinatorLayout parameter is not
    * stored.
    */
   public Bzip2State(CoordinatorLayout layout, TextInputEditText firstInput, TextInputLayout firstLayout,
         FrameLayout frame, TextInputEditText secondInput, TextInputLayout secondLayout,
         TextInputEditText thirdInput, TextInputLayout thirdLayout, TextInputEditText fourthInput,
         TextInputLayout fourthLayout, TextInputEditText fifthInput, TextInputLayout fifthLayout,
         MaterialButton button, ProgressButton progressButton, MaterialToolbar toolbar,
         MaterialTextView textView) {
      this.usedFlags = firstInput;
      this.limits = firstLayout;
      symbols = frame;
      this.byteMap = secondInput;
      this.bases = secondLayout;
      this.selectors = thirdInput;
      this.perms = thirdLayout;
      this.selectorsMtf = fourthInput;
      this.minLengths = fourthLayout;
      counts = fifthInput;
      this.cumulativeCounts = fifthLayout;
      this.codeLengths = button;
      this.positions = progressButton;
      this.toolbar = toolbar;
      this.block = textView;
   }
}
