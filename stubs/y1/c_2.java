// Stand-in for DataTransport Priority (y1.c_2).
package y1;

public enum c_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
