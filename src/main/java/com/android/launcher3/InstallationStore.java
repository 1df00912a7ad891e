/*
 * Persists one installation entry in a properties file named installation.properties in the app's
 * files directory, under the keys fid and status. read rebuilds the entry through the Builder, and
 * write replaces the whole file.
 */
package com.android.launcher3;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class InstallationStore {

    public enum RegistrationStatus {
        NOT_GENERATED, UNREGISTERED, REGISTERED
    }

    private final File mFile;

    public InstallationStore(Context context) {
        mFile = new File(context.getFilesDir(), "installation.properties");
    }

    public InstallationEntry read() {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(mFile)) {
            props.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is treated as empty, so read yields a null id with
            // status NOT_GENERATED.
            props.clear();
        }
        InstallationEntryImpl.Builder builder = new InstallationEntryImpl.Builder();
        builder.mFid = props.getProperty("fid");
        builder.setStatus(RegistrationStatus.valueOf(props.getProperty("status", "NOT_GENERATED")));
        return builder.build();
    }

    public void write(InstallationEntry entry) {
        Properties props = new Properties();
        props.setProperty("fid", entry.getFid());
        props.setProperty("status", entry.getStatus().name());
        try (FileOutputStream out = new FileOutputStream(mFile)) {
            props.store(out, null);
        } catch (IOException e) {
            // Write failures are not swallowed; they surface as an unchecked exception that
            // carries the IO cause.
            throw new IllegalStateException("Cannot store the installation id", e);
        }
    }
}
