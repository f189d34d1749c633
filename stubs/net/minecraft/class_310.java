// Stand-in for the game's client (class_310): the local player, its network handler and its task queue.
package net.minecraft;

public class class_310 {
    public static class_310 instance;
    public class_746 field_1724;
    private final class_634 networkHandler = new class_634();

    public class_310(class_746 player) {
        field_1724 = player;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Called on the client's own thread, so the task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
