// Stand-in for DataTransport LogEventDropped.Reason (E1.c_2).
package E1;

public enum c_2 {
    INVALID_PAYLOD
}
