package india.river.map.gk.task;

/**
 * Runs work off the calling thread.
 */
public class TaskRunner {

    public static void run(Runnable task) {
        new Thread(task).start();
    }
}
