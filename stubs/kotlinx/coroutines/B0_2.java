// Stand-in for the kotlinx.coroutines resume block that HandlerContext posts (B0_2).
package kotlinx.coroutines;

public interface B0_2 extends Runnable {
}
