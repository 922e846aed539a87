package shell;

/** A command run through com.bumptech.glide.c_2.run: a tag for the log and a time limit in seconds (0: none). */
public final class ShellCommand {
    public final String tag;
    public long timeout;

    public ShellCommand(String tag) {
        this.tag = tag;
    }
}
