/*
 * Tests the client against a local grid server started once for the whole class from
 * stubs/GridServer.java, whose process is destroyed after the last test. Client output is captured
 * by swapping System.out, and the tests check the printed job states, the job output files the
 * server writes, the refused-login and failed-job answers, and a ClientJob listing.
 */
package evsato;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.junit.*;

public class ClientTest {
    private static Process server;
    private static File outputDir;

    @BeforeClass
    public static void startServer() throws IOException {
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GridServer.java", "7512", "<USERNAME>", "<PASSWORD>");
        // The server's jobs inherit UTC, so time text they print matches the UTC string expected
        // in clientRunsTheDateJob.
        pb.environment().put("TZ", "UTC");
        server = pb.redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The server prints this line only after binding its port, so waiting for it keeps the
        // tests from connecting too early; the output directory is the last space-separated word.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        outputDir = new File(line.substring(line.lastIndexOf(' ') + 1));
        System.setProperty("evsato.host", "localhost");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Restores the old stream in finally even when r throws; autoflush makes each println reach
     * the buffer at once.
     */
    private static String printed(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    public void clientRunsTheDateJob() throws IOException {
        assertTrue(printed(() -> Test_Client.main(new String[0])).endsWith("job1: Done" + System.lineSeparator()));
        String output = "";
        // Joins every .out and .err file the server has written so far, including those of other
        // tests, so the assertion only needs the text somewhere among them.
        for (File f : outputDir.listFiles()) {
            output += new String(Files.readAllBytes(f.toPath()));
        }
        assertTrue(output, output.contains("Fri Apr 24 18:14:39 UTC 2009"));
    }

    @Test
    public void refusedLoginAndMissingProgram() {
        evsaTo refused = evsaTo.init();
        refused.setUp_evsaTo_nonSec("localhost", 7512, "<USERNAME>", "wrong");
        String id = refused.createJob();
        refused.setExecutable(id, "/bin/true");
        // The server refuses the login before reading the request, so start_job stores that error
        // as the instance id, and getState gets the same answer.
        refused.start_job(id);
        assertEquals("ERR login refused", refused.getState(id));

        evsaTo client = evsaTo.init();
        client.setUp_evsaTo_nonSec("localhost", 7512, "<USERNAME>", "<PASSWORD>");
        id = client.createJob();
        client.setExecutable(id, "/no/such/program");
        // No arguments were set, so the Arguments line is left out.
        assertEquals("Executable = \"/no/such/program\";\n", client.getFileToSubmit(id));
        client.start_job(id);
        // The shell cannot run the program and exits non-zero, so the watch returns once the state
        // stops being Running.
        client.jobStateWatch(id);
        assertEquals("Failed", client.getState(id));
    }

    @Test
    public void listPrintsArgumentsAndFilesToObtain() {
        ClientJob job = new ClientJob();
        job.setArguments(new String[] {"-d", "x"});
        job.setFilesToObtain("a.out");
        job.setFilesToObtain("b.err");
        String n = System.lineSeparator();
        String out = printed(job::list);
        assertTrue(out, out.contains("Arguments: -d x " + n) && out.endsWith("get output" + n + "a.out" + n + "b.err" + n));
    }
}
