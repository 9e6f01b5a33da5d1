// Stand-in for the queue of Alipay's obfuscated security SDK that TaskRunner drains: tasks added with a() run in order on one worker thread.
package com.alipay.apmobilesecuritysdk.g;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class b {
    final List c = Collections.synchronizedList(new LinkedList());
    private boolean running;

    public synchronized void a(Runnable task) {
        c.add(task);
        if (!running) {
            running = true;
            new Thread(new TaskRunner(this)).start();
        }
    }

    /** TaskRunner 跑完队列时调用 */
    synchronized void b() {
        running = false;
        if (!c.isEmpty()) {
            running = true;
            new Thread(new TaskRunner(this)).start();
        }
    }
}
