/*
 * Runs one job through the evsaTo client by hand: main makes an instance and calls submit, which
 * initialises the client, connects with the non-secure setup, sets the CA path and creates a job.
 * Each later call takes the id returned by createJob, so that call must come first.
 */
package evsato;

public class Test_Client {

     /** This class tests the evsato*/
    private static final String host = System.getProperty("evsato.host", "grid.example");
    private static final int port = 7512;
    private static String user = "<USERNAME>";
    private static String pwd = "<PASSWORD>";
    private static String keyStore = "/home/user/.tomcat_keystore/userKS.jks";
    private static String keyStorePass = "<KEYSTORE_PASSWORD>";
    private static String trustStore = "/home/user/.tomcat_keystore/caTruststore.jks";
    private static String trustStorePass = "<TRUSTSTORE_PASSWORD>";
    private evsaTo client;
    private String jobId;

    public static void main(String[] args){
        Test_Client tc = new Test_Client();
        tc.submit();
    }

    public void submit(){
        client = evsaTo.init();
	client.setUp_evsaTo_nonSec(host, port, user, pwd);
	client.setCApath("/home/user/.globus/certificates");
        jobId = client.createJob();
        client.setExecutable(jobId,"/bin/date");
        String[] jobArgs = {"-d", "'UTC 1970-01-01 1240596879 secs'"};
        client.setArguments(jobId, jobArgs);
	client.getFileToSubmit(jobId);
        client.start_job(jobId);
        client.jobStateWatch(jobId);
	client.getState(jobId);
    }//submit

}//Test_Client
