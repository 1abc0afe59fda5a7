package app.database;

/** Uniform interface for evaluable built-in functions. */
public interface Evaluable {
    /**
     * StatFunction checks args.length itself and returns an error value on a wrong count.
     */
    Mb.C_2 evaluate(Mb.C_2[] args, Jb.J_2 ctx);
}
