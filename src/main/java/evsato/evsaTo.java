package evsato;

/**The client of the grid job service: keeps the jobs by id and sends them to the service*/

public class evsaTo {
    private String host;
    private int port;
    private String user;
    private String pwd;
    private String caPath;
    private int jobCount = 0;
    private java.util.Map jobs = new java.util.HashMap();

    public static evsaTo init(){
	return new evsaTo();
    }

    public void setUp_evsaTo_nonSec(String host, int port, String user, String pwd){
	this.host = host;
	this.port = port;
	this.user = user;
	this.pwd = pwd;
    }//set

    public void setCApath(String path){
	caPath = path;
    }//set

    public String createJob(){
	ClientJob job = new ClientJob();
	// Pre-increment makes the first id of each client job1, then job2; the counter is per
	// instance.
	job.setJobId("job" + ++jobCount);
	jobs.put(job.getJobId(), job);
	return job.getJobId();
    }

    /**
     * An id not made by createJob gives null here, so the callers throw NullPointerException.
     */
    private ClientJob job(String jobId){
	return (ClientJob) jobs.get(jobId);
    }

    public void setExecutable(String jobId, String executable){
	job(jobId).setExecutable(executable);
    }//set

    public void setArguments(String jobId, String[] args){
	job(jobId).setArguments(args);
    }//set

    public String getFileToSubmit(String jobId){
	ClientJob job = job(jobId);
	String file = "Executable = \"" + job.getExecutable() + "\";\n";
	if(job.getArguments() != null){
	    // Arguments are joined by single spaces: {"-d", "x"} gives Arguments = "-d x";.
	    file += "Arguments = \"" + String.join(" ", job.getArguments()) + "\";\n";
	}
	return file;
    }//get

    public void start_job(String jobId){
	ClientJob job = job(jobId);
	// The single answer line, an ERR text included, is kept as the instance id for later STATE
	// requests.
	job.setInstId(request("SUBMIT\n" + getFileToSubmit(jobId)));
	job.setStarted(true);
    }

    public String getState(String jobId){
	ClientJob job = job(jobId);
	String state = request("STATE " + job.getInstId() + "\n");
	job.setState(state);
	return state;
    }//get

    /**
     * Asks for the state about once a second and prints each new one, until the job is no longer
     * running.
     */
    public void jobStateWatch(String jobId){
	String last = null;
	while(true){
	    String state = getState(jobId);
	    // The first state is always printed, since last starts as null.
	    if(!state.equals(last)){
	        System.out.println(jobId + ": " + state);
	    }
	    // Any answer but Running ends the watch, so ERR answers stop it instead of looping.
	    if(!state.equals("Running")){
	        return;
	    }
	    last = state;
	    try{
	        Thread.sleep(1000);
	    }catch(InterruptedException e){
	        return;
	    }
	}
    }//jobStateWatch

    /**
     * Sends the user, the password and one request on a new connection; the answer is one line,
     * or ERR when the connection fails.
     */
    private String request(String req){
	try(java.net.Socket s = new java.net.Socket(host, port)){
	    s.getOutputStream().write((user + "\n" + pwd + "\n" + req).getBytes("UTF-8"));
	    // Half-closing marks the end of the request while the answer can still be read.
	    s.shutdownOutput();
	    String answer = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
	    // Never returns null, so callers may call equals on the result.
	    return answer == null ? "ERR no answer" : answer;
	}catch(java.io.IOException e){
	    return "ERR " + e;
	}
    }//request
}//evsaTo
