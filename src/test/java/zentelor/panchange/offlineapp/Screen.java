/*
 * Test helpers: asset parses a bundled asset as one JSON object, and read turns a view tree into
 * text. It writes one line for each visible view that has a resource id or non-empty text, giving
 * the class, the id and then the quoted text, with each view's children indented two spaces
 * deeper.
 */
package zentelor.panchange.offlineapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads what a screen shows: each visible view that has an id or a word, with both. Tests also
 * read the bundled assets through it, apart from the screens.
 */
public class Screen {
    static JSONObject asset(String name) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any open, read or JSON error fails the calling test instead of being a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    public static String read(View view) {
        StringBuilder out = new StringBuilder();
        read(view, "", out);
        return out.toString();
    }

    private static void read(View view, String indent, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence word = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        boolean hasWord = word != null && word.length() > 0;
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (!id.isEmpty() || hasWord) {
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id)
                    .append(hasWord ? " \"" + word + "\"" : "").append('\n');
            // Only a printed view deepens the indent, so unnamed wrappers add no level: an id-less
            // layout holding TextView "May" prints that TextView at the layout's own depth, with
            // two spaces where the id would be.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                read(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }
}
