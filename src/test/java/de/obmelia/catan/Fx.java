package de.obmelia.catan;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;

/**
 * Runs test code on the JavaFX thread and waits for it. The server's callbacks reach the client
 * through Platform.runLater, so whatever they queued before has run when this returns.
 */
final class Fx {

    static <T> T call(Callable<T> callable) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    /** Runs the action, then waits once more for the callbacks it caused. */
    static void run(Runnable action) throws Exception {
        call(() -> {
            action.run();
            return null;
        });
        call(() -> null);
    }

    /** A player's click on a node whose view wires onMouseClicked. */
    static void click(Node node) throws Exception {
        run(() -> node.getOnMouseClicked().handle(null));
    }
}
