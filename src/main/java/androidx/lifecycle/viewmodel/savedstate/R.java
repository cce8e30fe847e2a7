package androidx.lifecycle.viewmodel.savedstate;

public final class R {
  private R() {}

  public static final class id {
    public static int view_tree_saved_state_registry_owner = 0x7f0903d5;

    public static int view_tree_view_model_store_owner = 0x7f0903d6;

    private id() {}
  }
}
