package androidx.lifecycle.ktx;

public final class R {
    private R() {
    }

    public static final class id {
        /**
         * View tag to associate a view with a {@link androidx.lifecycle.LifecycleOwner}
         */
        public static final int view_tree_lifecycle_owner = 0x7f0a0762;

        private id() {
        }
    }
}
