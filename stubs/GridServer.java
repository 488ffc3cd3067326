// Stand-in for the grid job service, which can't be had here: it signs in the one user it was
// started with and runs each job on this machine instead of a worker node.
// Run: java stubs/GridServer.java PORT USER PASSWORD
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class GridServer {
    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        File dir = Files.createTempDirectory("grid").toFile();
        System.out.println("listening on port " + args[0] + ", job output in " + dir);
        Map<String, Process> jobs = new HashMap<>();
        Pattern descLine = Pattern.compile("(\\w+) = \"(.*)\";");
        while (true) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                String user = in.readLine(), pwd = in.readLine(), req = in.readLine(), answer;
                if (!args[1].equals(user) || !args[2].equals(pwd)) {
                    answer = "ERR login refused";
                } else if ("SUBMIT".equals(req)) {
                    Map<String, String> desc = new HashMap<>();
                    for (String line; (line = in.readLine()) != null;) {
                        Matcher m = descLine.matcher(line);
                        if (m.matches()) desc.put(m.group(1), m.group(2));
                    }
                    answer = "inst" + (jobs.size() + 1);
                    jobs.put(answer, new ProcessBuilder("/bin/sh", "-c", desc.get("Executable") + " " + desc.getOrDefault("Arguments", ""))
                            .redirectOutput(new File(dir, answer + ".out")).redirectError(new File(dir, answer + ".err")).start());
                } else if (req != null && req.startsWith("STATE ") && jobs.containsKey(req.substring(6))) {
                    Process p = jobs.get(req.substring(6));
                    answer = p.isAlive() ? "Running" : p.exitValue() == 0 ? "Done" : "Failed";
                } else {
                    answer = "ERR unknown request: " + req;
                }
                s.getOutputStream().write((answer + "\n").getBytes("UTF-8"));
            }
        }
    }
}
