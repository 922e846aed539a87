package launch;

/** Told once the main screen's startup billing check is done, so the due prompts can be shown. */
public interface LaunchListener {
    void showBoardingPrompts();
}
