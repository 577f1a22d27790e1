// Stand-in for ExoPlayer under its obfuscated name sd.s_2, with c_2 = ExoPlayer.Builder (e0 = the
// media component setter, w = build) (not the real SDK).
package sd;

import android.content.Context;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerImpl;

public interface s_2 extends ExoPlayer {
    class c_2 {
        private final Context context;
        protected Object component;

        public c_2(Context context) { this.context = context; }

        public c_2 e0(Object component) {
            this.component = component;
            return this;
        }

        public s_2 w() { return new ExoPlayerImpl(context); }
    }
}
