package apistub;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's in-memory records. Their JSON forms are made in ApiServer, with the names of the
 * app's Models; the seed file uses these field names in snake_case.
 */
final class Data {

    static final class User {
        int id;
        String type;                 // "client" or "professional"
        String email, password, facebookUid, firstName, lastName, phone, bio;
        boolean onDuty;
        boolean activated = true;    // false only where the seed says so
        boolean notificationAlerts = true, notificationPromotional = true;
        boolean notificationJobAlerts = true, notificationFiveHours = true;
        byte[] avatar;               // JPEG bytes from avatar_string
        int avatarVersion;           // part of the avatar URL, so a new picture gets a new URL
        String defaultCardId;

        boolean isProfessional() {
            return "professional".equals(type);
        }

        String name() {
            return firstName + " " + lastName;
        }
    }

    static final class Skill {
        int id;
        String name;
        List<Offering> offerings = new ArrayList<>();
    }

    static final class Offering {
        int id;
        String name, description;
        double price;
        Skill skill;
    }

    static final class Pack {
        int id;
        String name;
        double price;
        List<Integer> offeringIds;   // from the seed
        List<Offering> offerings = new ArrayList<>();
    }

    static final class Product {
        String name;
        double price;
    }

    static final class Appointment {
        int id;
        User client;
        Offering offering;           // exactly one of offering and pack is set
        Pack pack;
        long date;                   // unix seconds; the booking time when asap
        boolean asap, reviewed;
        String note, address;
        double latitude, longitude;
        int attendingCount;
        String state = "pending";    // pending, paid, completed, canceled
        User professional;           // the chosen one
        List<Interest> interests = new ArrayList<>();
        double paidAmount;

        String treatment() {
            return pack != null ? pack.name : offering.name;
        }

        double price() {
            return pack != null ? pack.price : offering.price;
        }

        long acceptedCount() {
            return interests.stream().filter(i -> i.accepted).count();
        }

        Interest interestOf(User professional) {
            return interests.stream().filter(i -> i.professional == professional).findFirst().orElse(null);
        }
    }

    static final class Interest {
        int id, appointmentId;
        User professional;
        boolean accepted;
    }

    static final class Card {
        String id, brand, last4, expMonth, expYear;
        User owner;
    }

    static final class Notification {
        int id, appointmentId;
        User user;
        String message, type;
    }

    static final class Rating {
        int id, appointmentId;
        User professional, client;
        double rating;
        String comment;
    }

    static final class Device {
        int id;
        User user;
        String pushToken, deviceType, appVersion, uuid;
    }
}
