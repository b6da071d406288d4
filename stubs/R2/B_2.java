// Stand-in for protobuf-lite's DefaultInstanceBasedParser. Nothing parses with it here.
package R2;

public class B_2 {
}
