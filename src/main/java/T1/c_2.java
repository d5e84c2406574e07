package T1;

/** The transcoder of GIF drawables. */
public interface c_2 extends a_2 {
}
