/*
 * Holds the settings and status of one job in private fields. Each field is written by a setter
 * and read back by a getter, and list prints them all to standard output. The id, executable,
 * arguments and directories describe what to run and where. The output paths, storage server,
 * debug flag and debug ports describe where results go. Files to fetch are kept in a list that
 * only grows, and no method checks its input, so any field may be null or zero until set.
 */
package evsato;

/**Represents the job to be submitted*/

public class ClientJob {
    private String jobId;
    private String jobDir;
    private String stderr;
    private String stdout;
    private String storageServer;
    private boolean debug;
    /**
     * Both debug ports stay 0 until their setters run, and list prints that 0.
     */
    private int stdoutPort;
    private int stderrPort;
    private boolean started;
    /**
     * Raw list of file names; it is created once in the constructor and never replaced.
     */
    private java.util.List filesToObtain;
    private String localJobDir;
    private String executable;
    private String[] args;
    private String workingDirOnWN = null;
    private String state = null;
    private String instId;
    
    
    public ClientJob(){
        filesToObtain = new java.util.LinkedList();
    }

    public void setState(String stateN){
	state = stateN;
    }//set

    public void setInstId(String instId){
	this.instId = instId;
    }//set

    public String getInstId(){
        return instId;
    }

    public void setJobId(String jobId){
        this.jobId = jobId;
    }//set

    public String getJobId(){
        return jobId;
    }//get
    
    public void setJobDir(String dir){
	jobDir = dir;
    }//set
   
    public String getJobDir(){
        return jobDir;
    }//get

    public void setStdOut(String stdOut){
	stdout = stdOut;
    }//set

    public String getStdOut(){
	return stdout;
    }//get
    
    public void setStdErr(String stdErr){
	stderr = stdErr;
    }//set
    
    public String getStdErr(){
	return stderr;
    }//get
    
    public void setLocalJobDir(String localDir){
	localJobDir = localDir;
    }//set

    public String getLocalJobDir(){
	return localJobDir;
    }//get
    
    public void setStarted(boolean isStarted){
        started = isStarted;
    }//set

    public boolean getStarted(){
	return started;
    }//get
    
    public void setDebug(boolean isDebugEnabled){
        debug = isDebugEnabled;
    }//set

    public boolean getDebug(){
	return debug;
    }//get
    
    public void setStorageServer(String storageServer){
        this.storageServer = storageServer;
    }

    public String getStorageServer(){
        return storageServer;
    }

    /**
     * Appends rather than replaces, so each call adds one entry and duplicates are kept.
     */
    public void setFilesToObtain(String file){
	filesToObtain.add(file);
    }//set
    
    /**
     * Returns the job's own list, so changes made by the caller change this job.
     */
    public java.util.List getFilesToObtain(){
        return filesToObtain;
    }//get
    
    public void setDebugStdErrPort(int portNr){
	stderrPort = portNr;
    }//set
    
    public int getDebugStdErrPort(){
        return stderrPort;
    }//get
    
    public void setDebugStdOutPort(int portNr){
	stdoutPort = portNr;
    }//set
    
    public int getDebugStdOutPort(){
        return stdoutPort;
    }
    
    public void setExecutable(String executable){
	this.executable = executable;
    }//set
    
    public String getExecutable(){
	return executable;
    }//get
    
    /**
     * Keeps the caller's array itself, so later edits to that array show in getArguments and list.
     */
    public void setArguments(String[] args){
	 this.args  = args;
    }//set
    
    public String[] getArguments(){
	return args;
    }//get
    
    public void setWorkingDirOnWN(String dir){
	workingDirOnWN = dir;
    }
    public String getWorkingDirOnWN(){
	return workingDirOnWN;
    }
    
    public void list(){
	System.out.println("****");
        System.out.println("JobId: " + jobId);
	System.out.println("InstId: " + instId);
	System.out.println("Executable: " + executable);
	// Starting from null lets the first pass begin with an empty string; for {"-d", "x"} the text
	// becomes "-d x " with a trailing space, and an empty array leaves it null so "Arguments:
	// null" is printed.
	String argum = null;
	// With null arguments the Arguments line is left out entirely.
	if(args != null){
	    for(int i=0; i<args.length; i++){
	        argum = (argum == null ? "" : argum) + args[i] + " ";
	    }
	    System.out.println("Arguments: " + argum);
	}
        System.out.println("JobDir: " + jobDir);
	System.out.println("Local jobDir: " + localJobDir);
        System.out.println("Stdout: " + stdout);
	System.out.println("Stderr: " + stderr);
	System.out.println("storage server: " + storageServer);
	System.out.println("IsStarted: " + started);
	System.out.println("IsDebug: " + debug);
	System.out.println("Debug stdout Port: " + stdoutPort);
	System.out.println("Debug stderr Port: " + stderrPort);
	
	System.out.println("get output");
	for(int i=0; i<filesToObtain.size(); i++){
	    System.out.println(filesToObtain.get(i));
	}
    }//list
}//ClientJob
