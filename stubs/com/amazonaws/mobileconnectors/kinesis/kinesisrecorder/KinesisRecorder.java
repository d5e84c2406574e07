// Stands in for the AWS Mobile SDK's KinesisRecorder (aws-android-sdk-kinesis is not served): keeps
// each record in a file of its directory, one folder a stream, until it is submitted. No Kinesis
// service is reachable from this build, so a submit with records pending fails and keeps them.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class KinesisRecorder {
    private final File directory;
    private final Regions region;
    private final AWSCredentialsProvider credentialsProvider;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        if (directory == null || region == null || credentialsProvider == null) {
            throw new IllegalArgumentException("directory, region and credentials provider must not be null");
        }
        this.directory = directory;
        this.region = region;
        this.credentialsProvider = credentialsProvider;
    }

    /** Saves one record for the stream (saveRecord). */
    public synchronized void b(String streamName, byte[] data) {
        if (streamName == null || data == null) {
            throw new IllegalArgumentException("stream name and data must not be null");
        }
        File streamDir = new File(directory, streamName);
        if (!streamDir.isDirectory() && !streamDir.mkdirs()) {
            throw new AmazonClientException("Could not create " + streamDir);
        }
        File record = new File(streamDir, System.currentTimeMillis() + "-" + UUID.randomUUID() + ".rec");
        try (FileOutputStream out = new FileOutputStream(record)) {
            out.write(data);
        } catch (IOException e) {
            throw new AmazonClientException("Could not save the record", e);
        }
    }

    /** Submits every saved record (submitAllRecords). */
    public synchronized void c() {
        File[] streams = directory.listFiles(File::isDirectory);
        int pending = 0;
        if (streams != null) {
            for (File stream : streams) {
                File[] records = stream.listFiles();
                pending += records == null ? 0 : records.length;
            }
        }
        if (pending > 0) {
            throw new AmazonClientException("Kinesis in " + region.getName() + " is not reachable; "
                    + pending + " records kept");
        }
    }
}
