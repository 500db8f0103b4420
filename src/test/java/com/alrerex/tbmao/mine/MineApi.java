package com.alrerex.tbmao.mine;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the mine tests set up or read back through the app's own Apis, and list rows on screen. */
final class MineApi {
    private MineApi() {
    }

    /** uid and token of the logged-in user, as the presenters send them. */
    static Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        map.put("token", UserController.getCurrentUserInfo().getToken());
        return map;
    }

    static <T> T call(Observable<HttpResult<T>> call) {
        // The call blocks until the first result and throws if the stream ends empty.
        HttpResult<T> r = call.toBlocking().first();
        // Any code but 200 fails the test, with the server's msg as the failure text.
        assertEquals(r.getMsg(), 200, r.getCode());
        return r.getData();
    }

    /** who follows (or, when already following, unfollows) uidB. */
    static void follow(LoginInfoBean who, int uidB) {
        Map<String, Object> map = new HashMap<>();
        map.put("uidA", who.getUid());
        map.put("uidB", uidB);
        map.put("token", who.getToken());
        call(RetrofitHelper.getInstance().create().userLike(map));
    }

    /** The profile of uidB as the logged-in user sees it. */
    static LoginInfoBean viewUser(int uidB) {
        Map<String, Object> map = params();
        map.put("uidB", uidB);
        return call(RetrofitHelper.getInstance().create().viewUser(map));
    }

    static LoginInfoBean userInfo() {
        return call(RetrofitHelper.getInstance().create().userInfo(params()));
    }

    /**
     * The item view at an adapter position of a list, once the list has it (an XRecyclerView adds a
     * refresh header at 0 and a footer at the end), laid out.
     */
    static View row(RecyclerView rv, int position) {
        // An XRecyclerView's last adapter position is its footer, so a real row needs the count to
        // exceed position + 1.
        int footer = rv instanceof XRecyclerView ? 1 : 0;
        TestSupport.await(() -> {
            // Until the count reaches that size, the row has not loaded and the poll goes on.
            if (rv.getAdapter() == null || rv.getAdapter().getItemCount() <= position + footer) {
                return false;
            }
            // Each poll lays the list out again so rows that arrived since the last poll get view
            // holders.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        // The await only returns once this holder exists, so it is not null here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first visible TextView under root showing exactly text, or null. */
    static TextView withText(View root, String text) {
        // GONE or INVISIBLE subtrees are skipped, so a hidden view with the same text is never
        // returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match in full; a view that merely contains it does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, whether made by Toast.makeText or shown as a view (utilcode). */
    static String toast() {
        // Idling the main looper first lets toasts posted from callbacks show before the latest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // A view-based toast has no text of its own, so its text is read from the view with every
        // " | " removed.
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            text = TestSupport.text(toast.getView()).replace(" | ", "");
        }
        return text;
    }
}
