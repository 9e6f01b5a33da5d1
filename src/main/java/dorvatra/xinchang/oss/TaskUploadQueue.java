/*
 * Runs upload tasks on a fixed pool of two threads, and extra tasks wait in the executor's queue.
 * stopTask calls shutdownNow, which interrupts running tasks, drops queued ones and makes later
 * addTask calls throw RejectedExecutionException.
 */
package dorvatra.xinchang.oss;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行上传图片队列
 */
public class TaskUploadQueue {
    private static final int MAX_THREAD = 2;//最大线程池
    private ExecutorService executorService;

    public TaskUploadQueue(){
        executorService = Executors.newFixedThreadPool(MAX_THREAD);
    }

    public void addTask(UpLoadFileTask task){
        executorService.execute(task);
    }


    public void addTask(Runnable task){
        executorService.execute(task);
    }

    public void stopTask(){
        executorService.shutdownNow();
    }
}
